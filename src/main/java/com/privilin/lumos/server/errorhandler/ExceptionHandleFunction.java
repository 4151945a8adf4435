/*
 * Replaces any upstream error with an error Observable carrying ExceptionHandle's
 * ResponseThrowable, so subscribers see one error type.
 */
package com.privilin.lumos.server.errorhandler;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * Describe: 业务统一异常处理函数
 */
public class ExceptionHandleFunction<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(Throwable throwable) throws Throwable{
        return Observable.error(ExceptionHandle.toResponseThrowable(throwable));
    }
}
