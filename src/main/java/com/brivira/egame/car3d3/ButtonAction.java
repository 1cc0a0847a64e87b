/*
 * Lists the actions a button can trigger: none, the select_car and gaizhuang actions, six
 * top_select slots, four select_car and four select_sd slots, four shop actions and three task_get
 * slots, with ordinals fixed by this order.
 */
package com.brivira.egame.car3d3;

enum ButtonAction {
   none,
   select_car_buy,
   select_car_xiufu,
   select_car_gaizhuang,
   gaizhuang_down,
   top_select0,
   top_select1,
   top_select2,
   top_select3,
   top_select4,
   top_select5,
   select_car_0,
   select_car_1,
   select_car_2,
   select_car_3,
   select_sd_0,
   select_sd_1,
   select_sd_2,
   select_sd_3,
   shop_go,
   shop_duobaoge,
   shop_duobao_pay,
   shop_duobao_close,
   task_get0,
   task_get1,
   task_get2
}
