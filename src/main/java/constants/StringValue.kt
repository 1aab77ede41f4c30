package constants

import types.SimpleType
import inlineclass.ModuleDescriptor

class StringValue(value: String) : ConstantValue<String>(value) {
    override fun getType(module: ModuleDescriptor): SimpleType =
            module.builtIns.stringType

    /**
     * Renders the value inside double quotes, so abc gives "abc".
     */
    override fun toString() = "\"${value}\""
}
