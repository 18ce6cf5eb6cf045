/*
 * Order-query command with no parameters; sends the empty JSON object.
 */
package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends BaseCommand {
    public static final String KEY = "queryOrder";

    public QueryOrderCommand() {
        super(KEY);
    }
}
