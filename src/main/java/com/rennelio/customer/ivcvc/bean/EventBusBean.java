/*
 * Eight empty nested classes with no fields, so an instance carries no data and differs from the
 * others only by its type.
 */
package com.rennelio.customer.ivcvc.bean;

public class EventBusBean {

    public static class eight {
    }

    public static class seven {
    }

    public static class six {
    }

    public static class five {
    }

    public static class four {
    }

    public static class three {
    }

    public static class two {
    }

    public static class one {
    }
}
