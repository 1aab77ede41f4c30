/*
 * An event record with a mutable status, creation time and size, linked by id to a client entity
 * and a user-property entity.
 */
package com.pelvinex.mobileEnablement.displayCard.entity

data class  EventEntity (
    val id: Long = 0,
    val data: String,
    var status: String,
    val createdTime:Long,//创建时间戳
    val size : Int,//数据大小
    val clientEntityId:Long,//关联client_id
    val userPropertyEntityId:Long//关联用户属性Id
)
