/*
 * Holds a list of tags that can be replaced after construction.
 */
package cn.belvelix.common.bean

data class TagListResponse(var data:List<TAG>){
    /**
     * isMyTag is the only mutable field and defaults to false when not supplied.
     */
    data class TAG(
        val key:String,
        val name:String,
        val refid:String,
        val sort:Int,
        val type:String,
        var isMyTag:Boolean = false
    )
}
