/*
 * Holds the outcome of an operation: the success factory sets only the result, and the error
 * factory sets only the exception. isSuccess tests only that the error is null, so success(null)
 * still counts as a success with a null result.
 */
package com.valsaro.popsigning;

public class RunnerResponse<T> {
    final T result;
    final Exception error;


    public static <T> RunnerResponse<T> success(T result) {
        return new RunnerResponse<>(result);
    }

    public static <T> RunnerResponse<T> error(Exception error) {
        return new RunnerResponse<>(error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }

    private RunnerResponse(T result) {
        this.result = result;
        this.error = null;
    }

    private RunnerResponse(Exception exception) {
        this.result = null;
        this.error = exception;
    }


}
