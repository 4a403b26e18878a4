/*
 * Serializable holder for a text and a mobiles string, returned by the win request.
 */
package com.ai.market.op.model;

import java.io.Serializable;

public class Mobiles implements Serializable {
    public String text;
    public String mobiles;
}
