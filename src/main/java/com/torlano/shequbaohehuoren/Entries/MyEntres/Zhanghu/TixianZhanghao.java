/*
 * Holds one withdrawal account as text: its type, the type_icon shown with it, the holder name and
 * the account number. No field is checked when it is set.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu;

/**
 * One withdrawal account.
 */
public class TixianZhanghao {
    private String type;
    /**
     * type_icon is stored as given, apart from type.
     */
    private String type_icon;
    private String name;
    private String account;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_icon() {
        return type_icon;
    }

    public void setType_icon(String type_icon) {
        this.type_icon = type_icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
