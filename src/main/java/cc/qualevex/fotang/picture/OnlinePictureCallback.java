/*
 * Receives an image listing or search result: an entity with a null exception on success, or a
 * null entity with a FoTangException on failure.
 */
package cc.qualevex.fotang.picture;

import cc.qualevex.fotang.entity.FoTangException;
import cc.qualevex.fotang.entity.OnlinePictureEntity;

public interface OnlinePictureCallback {
    void onOnlinePictureResult(OnlinePictureEntity entity, FoTangException exception);
}
