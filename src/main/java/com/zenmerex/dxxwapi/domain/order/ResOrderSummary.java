/*
 * Empty Serializable type: it declares no fields, so an instance holds no data.
 */
package com.zenmerex.dxxwapi.domain.order;

import java.io.Serializable;

public class ResOrderSummary implements Serializable {
}
