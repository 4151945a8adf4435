package app.network;

import com.privilin.lumos.server.errorhandler.ExceptionHandle;

import constants.ApiPaths;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Subscriber of one request. An ApiResponse with the success code goes to handleSuccess, any
 * other code and every error (mapped by ExceptionHandle) to handleFailure. A request started with
 * a key is held in DisposableRegistry under it until it ends.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    public String key;

    public BaseObserver() {
    }

    public BaseObserver(String key) {
        this.key = key;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (key != null) DisposableRegistry.getInstance().put(key, d);
    }

    @Override
    public void onNext(T t) {
        if (t instanceof ApiResponse) {
            ApiResponse<?> response = (ApiResponse<?>) t;
            // The analysis service's answers are wrapped with the HTTP status as their code.
            if (response.code != ApiPaths.CODE_10000 && response.code != 200) {
                handleFailure(response.code, response.message);
                return;
            }
        }
        handleSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (key != null) DisposableRegistry.getInstance().remove(key);
        ExceptionHandle.ResponseThrowable throwable = e instanceof ExceptionHandle.ResponseThrowable
                ? (ExceptionHandle.ResponseThrowable) e : ExceptionHandle.toResponseThrowable(e);
        handleFailure(throwable.code, throwable.message);
    }

    @Override
    public void onComplete() {
        if (key != null) DisposableRegistry.getInstance().remove(key);
    }

    protected abstract void handleSuccess(T t);

    protected abstract void handleFailure(int code, String message);
}
