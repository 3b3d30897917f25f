package cc.qualevex.news.c;

import cc.qualevex.common.entity.FaXunListEntity;
import cc.qualevex.news.entity.NewsException;

public interface FaXunListCallback {

    /**
     * From the shown listeners, exactly one argument is non-null: the entity on success, the
     * exception otherwise.
     */
    void onResult(FaXunListEntity faXunListEntity, NewsException exception);

}
