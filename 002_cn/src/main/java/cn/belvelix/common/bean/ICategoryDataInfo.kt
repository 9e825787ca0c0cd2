/*
 * An empty marker interface that declares no members, so implementers need nothing.
 */
package cn.belvelix.common.bean

interface ICategoryDataInfo
