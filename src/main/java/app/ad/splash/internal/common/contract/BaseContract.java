/*
 * Declares an empty interface type with no methods or constants.
 */
package app.ad.splash.internal.common.contract;

public interface BaseContract {

}
