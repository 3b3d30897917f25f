/*
 * Receives the outcome of a GongPin load: an entity with a null exception on success, or a null
 * entity with a FoTangException on failure.
 */
package cc.qualevex.fotang.picture;

import cc.qualevex.fotang.entity.FoTangException;
import cc.qualevex.fotang.entity.GongPinEntity;

public interface GongPinCallback {
    void onGongPinResult(GongPinEntity entity, FoTangException exception);
}
