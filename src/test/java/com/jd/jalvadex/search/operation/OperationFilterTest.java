/*
 * Checks which operation keys end a filter round: the keys of RESET, CONFIRM and AREA must count
 * as terminal for OperationFilter.isTerminalOperation, and the DEFAULT key must not.
 */
package com.jd.jalvadex.search.operation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvadex.common.OperationType;

import org.junit.Test;

public class OperationFilterTest {

    @Test
    public void resetConfirmAndAreaEndAFilterRoundButAPlainSearchDoesNot() {
        assertTrue(OperationFilter.isTerminalOperation(OperationType.RESET.getKey()));
        assertTrue(OperationFilter.isTerminalOperation(OperationType.CONFIRM.getKey()));
        assertTrue(OperationFilter.isTerminalOperation(OperationType.AREA.getKey()));
        assertFalse(OperationFilter.isTerminalOperation(OperationType.DEFAULT.getKey()));
    }
}
