/*
 * Callback that receives the result of finished work, typed T.
 */
package dk.lordatix;

public interface AsyncTaskCompleteListener<T> {
    public void onTaskComplete(T result);
}
