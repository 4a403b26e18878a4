/*
 * Persisted list of product ids already tipped, which SysManager keeps duplicate-free.
 */
package com.ai.market.sys.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TippedProducts implements Serializable {
    public List<Integer> products = new ArrayList<>();
}
