/*
 * Three int codes for the states locating, succeeded and failed.
 */
package com.beltara.o2o.newo2o.citypicker.model;

public class LocateState {

    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
    public static final int FAILED = 666;

}
