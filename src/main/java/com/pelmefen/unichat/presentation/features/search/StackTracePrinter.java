package com.pelmefen.unichat.presentation.features.search;

import rx.functions.Action1;

/**
 * A reusable {@link Action1} which dumps stack trace of {@link Throwable}.
 * This is same as following:
 * <pre>
 * {@code
 *      observable.subscribe(new Action1<Throwable>() {
 *          @Override
 *          public void call(Throwable throwable) {
 *              throwable.printStackTrace();
 *          }
 *      });
 * }
 * </pre>
 */
final class StackTracePrinter implements Action1<Object> {

    private static final StackTracePrinter INSTANCE = new StackTracePrinter();

    private StackTracePrinter() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Action1<T> getInstance() {
        return (Action1<T>) INSTANCE;
    }

    @Override
    public void call(Object object) {
        ((Throwable) object).printStackTrace();
    }
}
