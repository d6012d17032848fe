/*
 * EventBus event carrying the phone number that was just bound; it is stored as given and can be
 * replaced with setTelephone.
 */
package com.renmeria.eventbus.event;

/**
 * Description:绑定手机号 成功
 */

public class BindTelephoneSuccessfulEvent {

    private String telephone;

    public BindTelephoneSuccessfulEvent(String telephone){
        this.telephone = telephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
