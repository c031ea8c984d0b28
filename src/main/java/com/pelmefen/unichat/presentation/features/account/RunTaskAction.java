package com.pelmefen.unichat.presentation.features.account;

/**
 * Runnable wrapper that runs the task it was given (AccountFragment's scroll listener posts its refreshSpanLayout).
 */
final class RunTaskAction implements Runnable {

    private final Runnable task;

    private RunTaskAction(Runnable task) {
        this.task = task;
    }

    /**
     * Each call returns a new wrapper, so posting it twice runs refreshSpanLayout twice.
     */
    public static Runnable of(Runnable task) {
        return wrap(task);
    }

    private static Runnable wrap(Runnable task) {
        return new RunTaskAction(task);
    }

    @Override
    public void run() {
        task.run();
    }

}
