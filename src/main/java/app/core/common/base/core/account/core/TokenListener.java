/*
 * Callback that receives a single token string through onResult.
 */
package app.core.common.base.core.account.core;

public interface TokenListener {
    void onResult(String token);
}
