package com.dalleza.haochang.app.manufacturer.vovh;

import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryDetailBean;
import com.dalleza.myrecyclerview.vovh.BaseVO;

/**
 * The factory detail row of the factory page (ManuDetailVH): the factory's detail.
 */
public class ManuDetailVO extends BaseVO {
    private FactoryDetailBean bean;

    public FactoryDetailBean getBean() {
        return bean;
    }

    public void setBean(FactoryDetailBean bean) {
        this.bean = bean;
    }
}
