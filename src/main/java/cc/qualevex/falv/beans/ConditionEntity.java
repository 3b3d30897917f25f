/*
 * Serializable holder that groups six separately typed sub-entities; each is set and read through
 * its own setter and getter with no checks, so any of them may stay null.
 */
package cc.qualevex.falv.beans;

import java.io.Serializable;

public class ConditionEntity implements Serializable {

    /**
     * All six fields start null until their setters run, because only the implicit no-argument
     * constructor exists.
     */
    private FsEntity fs;
    private TxEntity tx;
    private SjEntity sj;
    private YxEntity yx;
    private JhEntity jh;
    private FtEntity ft;

    public void setTx(TxEntity tx) {
        this.tx = tx;
    }

    public void setSj(SjEntity sj) {
        this.sj = sj;
    }

    public void setYx(YxEntity yx) {
        this.yx = yx;
    }

    public void setFs(FsEntity fs) {
        this.fs = fs;
    }

    public void setJh(JhEntity jh) {
        this.jh = jh;
    }

    public void setFt(FtEntity ft) {
        this.ft = ft;
    }

    public TxEntity getTx() {
        return tx;
    }

    public SjEntity getSj() {
        return sj;
    }

    public YxEntity getYx() {
        return yx;
    }

    public FsEntity getFs() {
        return fs;
    }

    public JhEntity getJh() {
        return jh;
    }

    public FtEntity getFt() {
        return ft;
    }

    /**
     * Each field goes through string concatenation, so a null field prints as null and a set one
     * prints through its own toString.
     */
    @Override
    public String toString() {
        return "ConditionEntity{" +
                "fs=" + fs +
                ", tx=" + tx +
                ", sj=" + sj +
                ", yx=" + yx +
                ", jh=" + jh +
                ", ft=" + ft +
                '}';
    }
}
