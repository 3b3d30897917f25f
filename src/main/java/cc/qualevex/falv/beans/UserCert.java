/*
 * Serializable record tying a user id string to two int flags and a ConditionEntity, filled only
 * through setters after the implicit no-argument constructor.
 */
package cc.qualevex.falv.beans;

import java.io.Serializable;

public class UserCert implements Serializable {

    private String user_id;
    private int is_apply;
    /**
     * Because ConditionEntity and its six sub-entities all implement Serializable, serializing a
     * UserCert carries the whole condition tree with it.
     */
    private ConditionEntity condition;
    private int cert_ok;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCert_ok(int cert_ok) {
        this.cert_ok = cert_ok;
    }

    public void setCondition(ConditionEntity condition) {
        this.condition = condition;
    }

    public void setIs_apply(int is_apply) {
        this.is_apply = is_apply;
    }


    public String getUser_id() {
        return user_id;
    }

    public int getCert_ok() {
        return cert_ok;
    }

    public ConditionEntity getCondition() {
        return condition;
    }

    public int getIs_apply() {
        return is_apply;
    }

    /**
     * The condition part nests ConditionEntity's own text, which in turn prints each sub-entity,
     * so one call renders the whole tree.
     */
    @Override
    public String toString() {
        return "UserCert{" +
                "user_id='" + user_id + '\'' +
                ", is_apply=" + is_apply +
                ", condition=" + condition +
                ", cert_ok=" + cert_ok +
                '}';
    }
}
