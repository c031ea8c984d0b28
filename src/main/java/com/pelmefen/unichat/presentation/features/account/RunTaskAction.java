package com.pelmefen.unichat.presentation.features.account;

/**
 * Runnable wrapper that calls refreshSpanLayout on the AccountFragment$5 instance it was given.
 */
final class RunTaskAction implements Runnable {

    private final AccountFragment$5 task;

    private RunTaskAction(AccountFragment$5 task) {
        this.task = task;
    }

    /**
     * Each call returns a new wrapper, so posting it twice runs refreshSpanLayout twice.
     */
    public static Runnable of(AccountFragment$5 task) {
        return wrap(task);
    }

    private static Runnable wrap(AccountFragment$5 task) {
        return new RunTaskAction(task);
    }

    @Override
    public void run() {
        task.refreshSpanLayout();
    }

}
