/*
 * Carries an update-check result: new_banben, new_file, sucess_id and sucess_message, all Strings
 * behind plain getters and setters. No comparison or download logic lives here, and unset fields
 * stay null.
 */
package com.torlano.shequbaohehuoren.Entries;

public class UpDate {
    private String sucess_id;
    private String new_banben;
    private String new_file;
    private String sucess_message;

    public String getNew_banben() {
        return new_banben;
    }

    public void setNew_banben(String new_banben) {
        this.new_banben = new_banben;
    }

    public String getNew_file() {
        return new_file;
    }

    public void setNew_file(String new_file) {
        this.new_file = new_file;
    }

    public String getSucess_id() {
        return sucess_id;
    }

    public void setSucess_id(String sucess_id) {
        this.sucess_id = sucess_id;
    }

    public String getSucess_message() {
        return sucess_message;
    }

    public void setSucess_message(String sucess_message) {
        this.sucess_message = sucess_message;
    }
}
