/*
 * Stateless singleton used in the map step of requestRecommends. It casts each emitted value to
 * CommonResponse<Recommends> and returns the flattened response that extractRecommends builds.
 */
package com.pelmefen.unichat.presentation.features.circle;

import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Recommends;

import rx.functions.Func1;

final class RecommendsExtractor implements Func1 {
    private static final RecommendsExtractor INSTANCE = new RecommendsExtractor();

    private RecommendsExtractor() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return CircleFragment2.extractRecommends((CommonResponse<Recommends>) o);
    }
}
