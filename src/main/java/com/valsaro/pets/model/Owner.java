/*
 * Holds an owner's id, names and pet ids, and builds a display label.
 */
package com.valsaro.pets.model;

import java.util.List;

public class Owner {
    private String userId;
    private String name;
    private String nickName;
    private List<String> petIds;
    public String getLabel() {
        // isMe returns false as written, so the label is the nickname, or the name when nickname
        // is null.
        return isMe() ? "Me" : nickName == null ? name : nickName;
    }

    public boolean isMe() {
        return false;
    }
    public Owner simplified() {
        return new Owner();
    }


}
