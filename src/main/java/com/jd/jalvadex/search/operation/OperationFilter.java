/*
 * Tells whether an operation key equals the RESET, CONFIRM or AREA key of OperationType.
 */
package com.jd.jalvadex.search.operation;

import com.jalvadex.common.OperationType;

public class OperationFilter {

    public static Boolean isTerminalOperation(int key) {
        return key==OperationType.RESET.getKey()
                || key==OperationType.CONFIRM.getKey()
                || key==OperationType.AREA.getKey();
    }

}
