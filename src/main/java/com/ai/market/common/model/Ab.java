package com.ai.market.common.model;

import java.io.Serializable;

/**
 * 通讯录联系人: one phone number of a contact in the address book.
 */
public class Ab implements Serializable {
    private String name;
    private String number;

    public Ab(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
