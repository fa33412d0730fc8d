/*
 * Single-method factory returning an ElementCodec for a given ElementType.
 */
package app.log.model;

import app.message.ElementCodec;
import app.message.ElementType;

public interface ElementCodecFactory {
    public ElementCodec createCodec(ElementType elementType);
}
