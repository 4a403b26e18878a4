/*
 * Serializable chat message payload that adds a voucher type and a product id to the ChatMsgBase
 * fields, reachable only through plain getters and setters.
 */
package com.ai.market.chats.model;

import java.io.Serializable;

public class ChatMsgVoucher extends ChatMsgBase implements Serializable {

    private int voucher_type;
    private int product_id;

    public int getVoucher_type() {
        return voucher_type;
    }

    public void setVoucher_type(int voucher_type) {
        this.voucher_type = voucher_type;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
}
