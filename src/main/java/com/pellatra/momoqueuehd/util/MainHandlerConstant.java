/*
 * Four distinct int constants, 300 to 303, shared by any class implementing or referencing this
 * interface.
 */
package com.pellatra.momoqueuehd.util;

public interface MainHandlerConstant {


    int PRINT = 300;

    int UI_CHANGE_INPUT_TEXT_SELECTION = 301;

    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 302;

    int INIT_SUCCESS = 303;//初始化成功
}
