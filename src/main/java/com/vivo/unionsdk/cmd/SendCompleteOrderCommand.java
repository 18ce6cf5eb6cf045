/*
 * Carries completed orders as one string under orders; setParams stores it without parsing.
 */
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    public static final String KEY = "sendCompleteOrder";

    public SendCompleteOrderCommand() {
        super(KEY);
    }

    public void setParams(String orders) {
        putParam("orders", orders);
    }
}
