/*
 * Turns a boolean into the string success or fail, which stays mutable.
 */
package cn.belvelix.common.bean

class H5PayResultInfo(isSucceed :Boolean) {
    var result :String = if(isSucceed) "success" else "fail"
}
