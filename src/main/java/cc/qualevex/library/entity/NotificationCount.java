/*
 * Carries three int counts named system, reply and CSE, set together by the constructor and then
 * read or replaced one at a time. toString writes them as a JSON-shaped object with each number
 * quoted, e.g. system 3, reply 0, CSE 1 gives {"system":"3","reply":"0","CSE":"1"}.
 */
package cc.qualevex.library.entity;

import java.io.Serializable;

public class NotificationCount implements Serializable
{
    private int CSE;
    private int system;
    private int reply;

    public int getSystem()
    {
        return system;
    }

    public void setSystem(int system)
    {
        this.system = system;
    }

    public int getReply()
    {
        return reply;
    }

    public void setReply(int reply)
    {
        this.reply = reply;
    }

    /**
     * Argument order is system, reply, CSE, unlike the declaration order. All three are ints, so a
     * swap compiles.
     */
    public NotificationCount(int system,int reply,int CSE)
    {
        this.system = system;
        this.reply = reply;
        this.CSE = CSE;
    }

    @Override
    public String toString() {
        return "{" +
                "\"system\":" + "\"" + system + "\"" +
                ",\"reply\":" + "\"" + reply + "\"" +
                ",\"CSE\":" + "\"" + CSE + "\"" +
                '}';
    }

    public int getCSE() {
        return CSE;
    }

    public void setCSE(int CSE) {
        this.CSE = CSE;
    }
}
