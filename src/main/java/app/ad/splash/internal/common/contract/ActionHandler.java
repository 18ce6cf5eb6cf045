/*
 * A contract with one no-argument callback that returns no result.
 */
package app.ad.splash.internal.common.contract;

public interface ActionHandler {

    void handle();

}
