/*
 * Dagger members injector for OrderDetailProductDialog: it holds one provider each for the
 * presenter and the model, and writes a fresh value from each into the dialog's public fields when
 * injectMembers is called. The constructor of OrderDetailProductDialog reaches it through the
 * component's inject call.
 */
package com.altevel.mall.ui.widget.dialog;

import com.altevel.mall.mvp.model.OrderDetailFromListModel;
import com.altevel.mall.mvp.presenter.OrderDetailFromListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailProductDialog_MembersInjector implements MembersInjector<OrderDetailProductDialog> {
  /**
   * Supplies the value written to the dialog's orderDetailFromListPresenter field.
   */
  private final Provider<OrderDetailFromListPresenter> orderDetailFromListPresenterProvider;

  private final Provider<OrderDetailFromListModel> orderDetailFromListModelProvider;

  public OrderDetailProductDialog_MembersInjector(
      Provider<OrderDetailFromListPresenter> orderDetailFromListPresenterProvider,
      Provider<OrderDetailFromListModel> orderDetailFromListModelProvider) {
    this.orderDetailFromListPresenterProvider = orderDetailFromListPresenterProvider;
    this.orderDetailFromListModelProvider = orderDetailFromListModelProvider;
  }

  /**
   * Factory used by the component; it only wraps the two providers.
   */
  public static MembersInjector<OrderDetailProductDialog> create(
      Provider<OrderDetailFromListPresenter> orderDetailFromListPresenterProvider,
      Provider<OrderDetailFromListModel> orderDetailFromListModelProvider) {
    return new OrderDetailProductDialog_MembersInjector(
        orderDetailFromListPresenterProvider, orderDetailFromListModelProvider);
  }

  @Override
  public void injectMembers(OrderDetailProductDialog instance) {
    injectOrderDetailFromListPresenter(instance, orderDetailFromListPresenterProvider.get());
    injectOrderDetailFromListModel(instance, orderDetailFromListModelProvider.get());
  }

  /**
   * Direct assignment, which works because the target field is public.
   */
  public static void injectOrderDetailFromListPresenter(
      OrderDetailProductDialog instance,
      OrderDetailFromListPresenter orderDetailFromListPresenter) {
    instance.orderDetailFromListPresenter = orderDetailFromListPresenter;
  }

  public static void injectOrderDetailFromListModel(
      OrderDetailProductDialog instance,
      OrderDetailFromListModel orderDetailFromListModel) {
    instance.orderDetailFromListModel = orderDetailFromListModel;
  }
}
