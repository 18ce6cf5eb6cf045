/*
 * Indirect jump command; setParams sends the JumpType constant's name under type, and a null type
 * throws NullPointerException.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    public static final String KEY = "jumpIndirect";

    public JumpIndirectCommand() {
        super(KEY);
    }

    public void setParams(VivoConstants.JumpType type) {
        putParam("type", type.name());
    }
}
