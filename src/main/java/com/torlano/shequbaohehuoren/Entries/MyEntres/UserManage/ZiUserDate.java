/*
 * Holds one row for either an administrator or a partner, per the field notes, as six String
 * fields with plain getters and setters and no logic. Every value, ids and the add date included,
 * stays text exactly as set and is null until its setter runs.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres.UserManage;

public class ZiUserDate {
    /**
     * 管理员账号id 或 合伙人id
     */
    private String gly_id;
    /**
     * 管理员id或合伙人上级管理员id
     */
    private String manager_id;
    /**
     * 管理员姓名或合伙人姓名
     */
    private String name;
    /**
     * 管理员登录手机号或合伙人登录手机号
     */
    private String login_mob;
    /**
     * 头像路径，若是管理员则头像在前，合伙人在后
     */
    private String photo;
    /**
     * 添加日期
     */
    private String add_date;

    public String getGly_id() {
        return gly_id;
    }

    public void setGly_id(String gly_id) {
        this.gly_id = gly_id;
    }

    /**
     * manager_id is kept apart from gly_id; nothing here ties the two together or checks that a
     * manager_id names an existing administrator.
     */
    public String getManager_id() {
        return manager_id;
    }

    public void setManager_id(String manager_id) {
        this.manager_id = manager_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogin_mob() {
        return login_mob;
    }

    public void setLogin_mob(String login_mob) {
        this.login_mob = login_mob;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * add_date is a String, not a date type, so sorting or comparing by it depends on the text
     * format the setter received.
     */
    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }
}
