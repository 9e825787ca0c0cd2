/*
 * Translates between numeric status codes, an index from 1 to 7 and the message for each index,
 * names anchor numbers, and wraps StringBuilder for joining strings. A status code goes through
 * codeToIndex first, and that index then feeds indexToMessage or indexToCode.
 */
package app.codeutil

import java.lang.StringBuilder

/**
 * 根据状态码确定索引
 * @param statusCode 状态码
 * @return 索引
 */
fun codeToIndex(statusCode: Int): Int {
    // Any unlisted code falls to index 2, so codeToIndex(1234) gives 2 and indexToCode(2) then
    // returns 4000.
    return when (statusCode) {
        9000 -> 1
        6001 -> 3
        6002 -> 4
        4001 -> 5
        5000 -> 6
        8000 -> 7
        else -> 2
    }
}

/** 根据索引确定描述信息 */
fun indexToMessage(index: Int): String {
    // Indices outside 1 to 7 throw NullPointerException, here and in indexToCode.
    return when (index) {
        1 -> "处理成功"
        2 -> "系统繁忙，请稍后再试"
        3 -> "用户取消"
        4 -> "网络连接异常"
        5 -> "参数错误"
        6 -> "重复请求"
        7 -> "支付结果确认中"
        else -> throw NullPointerException()
    }
}

/** 根据索引确定状态码 */
fun indexToCode(index: Int): Int {
    return when (index) {
        1 -> 9000
        2 -> 4000
        3 -> 6001
        4 -> 6002
        5 -> 4001
        6 -> 5000
        7 -> 8000
        else -> throw NullPointerException()
    }
}

fun anchorName(anchor: Int): String {
    return when (anchor) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }
}

fun concat(a:String,b:String):String{
    return StringBuilder(a).append(b).toString()
}

fun startBuilder(a:String):StringBuilder{
    return StringBuilder().append(a)
}

/**
 * Appends the four strings in argument order to the caller's builder, changing it in place.
 */
fun appendAll(builder: StringBuilder,a:String,b:String,c:String,d:String){
    builder.append(a)
    builder.append(b)
    builder.append(c)
    builder.append(d)
}
