package constants

import types.SimpleType
import inlineclass.ModuleDescriptor

class ShortValue(value: Short) : NumberValue(value) {
    override fun getType(module: ModuleDescriptor): SimpleType =
            module.builtIns.shortType

    /**
     * Renders as source text, so value 7 gives "7.toShort()".
     */
    override fun toString() = "$value.toShort()"
}
