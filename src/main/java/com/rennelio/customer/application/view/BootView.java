/*
 * Boot screen view that can also prompt for an update or continue startup.
 */
package com.rennelio.customer.application.view;

public interface BootView extends IOldUserView{
    void alertUpdate();
    void continueApp();
}
