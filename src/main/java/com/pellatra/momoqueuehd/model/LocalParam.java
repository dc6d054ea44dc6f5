/*
 * Holds one named parameter value; uid, name and value start empty, both times null.
 */
package com.pellatra.momoqueuehd.model;

public class LocalParam {
    public String uid="";
    public String  name="";                //参数名称
    public String  value="";                //参数值
    public String AddTime;              //添加时间
    public String  UpdateTime;             //修改时间
}
