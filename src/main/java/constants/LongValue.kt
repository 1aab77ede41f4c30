package constants

import types.SimpleType
import inlineclass.ModuleDescriptor

class LongValue(value: Long) : NumberValue(value) {
    override fun getType(module: ModuleDescriptor): SimpleType =
            module.builtIns.longType

    /**
     * Renders as source text, so value 5 gives "5.toLong()".
     */
    override fun toString() = "$value.toLong()"
}
