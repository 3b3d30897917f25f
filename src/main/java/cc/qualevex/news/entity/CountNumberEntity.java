/*
 * Pairs two ints, count and number, with getters and setters. toString writes them as JSON-style
 * text with each value quoted; count 2 and number 5 give {"count":"2","number":"5"}.
 */
package cc.qualevex.news.entity;

public class CountNumberEntity {

    private int count;
    private int number;

    @Override
    public String toString() {
        return "{"
                + "\"count\":" + "\"" + count + "\""
                + ",\"number\":" + "\"" + number + "\""
                + "}";
    }

    public CountNumberEntity(int count, int number) {
        this.count = count;
        this.number = number;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
