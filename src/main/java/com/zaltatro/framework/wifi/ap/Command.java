/*
 * Names an operation with two string parameters, which are empty when the one-argument constructor
 * is used, plus a done flag. The name "quit" is reserved: QueueHandler stops on it instead of
 * passing it on.
 */
package com.zaltatro.framework.wifi.ap;

public class Command {
    private String name;
    private String param1;
    private String param2;
    private boolean done;

    public Command(String name) {
        this(name, "", "");
    }

    public Command(String name, String param1, String param2) {
        this.param1 = param1;
        this.param2 = param2;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
