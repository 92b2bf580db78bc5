package com.ti.ccstudio.scripting.ui.layout;

/************************************************************
 * IToolbarLayout Interface
 * 
 ************************************************************/
public interface IToolbarLayout {
}
