/*
 * Wraps the menu endpoints of the API client: category lists, category and product detail, search
 * and upsell. Category and search requests are enqueued with callbacks that pass the result to the
 * caller's listener, while detail and upsell requests come back as Observables for the caller to
 * subscribe to. Once a category list arrives, its categories are scanned on a background scheduler
 * and the id of the one whose code matches the stored deals code is saved to the country
 * preferences. Every call goes through the nullable service locator, so a missing locator,
 * repository or client means no request and a null return.
 */
package com.torlevex.api.repo

import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.menu.CategoryAndTagModel
import com.torlevex.api.model.menu.CategoryModel
import com.torlevex.api.model.search.SearchResponse
import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import t.tc.mtm.slky.cegcp.dialogs.ApiCallback
import io.reactivex.Observable
import t.tc.mtm.slky.cegcp.dialogs.ResultCallback
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers
import t.tc.mtm.slky.cegcp.dialogs.ServiceLocator
import t.tc.mtm.slky.cegcp.dialogs.StringUtils

class MenuADPRepo(AdpDataManager: ServiceLocator) {

    /**
     * Set once from the constructor argument; nothing in this class reassigns it.
     */
    private var adpDataManager: ServiceLocator? = AdpDataManager

    /**
     * The listener gets the result first, and the deal-category scan only starts afterwards and
     * runs asynchronously, so the listener can finish before the deal id is stored.
     */
    class CategoryListCallback(private val listener: ResultCallback<CategoryAndTagModel>, private val repo: MenuADPRepo) : ApiCallback<CategoryAndTagModel>() {
        override fun onResult(result: Result<CategoryAndTagModel>?) {
            listener.onResult(result)
            repo.updateDealCategoryId(result)
        }
    }

    /**
     * Does nothing for a null result, null data or an empty category list.
     */
    private fun updateDealCategoryId(result: Result<CategoryAndTagModel>?) {
        result?.apply {
            data?.categoryModels?.takeIf { it.size > 0 }?.apply {
                // Null entries are skipped by the let below; each remaining category is checked on
                // the background scheduler, and errors are only logged.
                Observable.fromIterable<CategoryModel?>(data?.categoryModels)
                        .doOnNext {it ->
                            it?.let { model ->
                                val code = model.code
                                if (StringUtils.equals(code, adpDataManager!!.countryPrefManager.getDeals(), true)) {
                                    // setDealCategoryID is called once per match in list order, so
                                    // if categories with ids 3 and 5 both match, the last call
                                    // passes 5.
                                    adpDataManager!!.countryPrefManager.setDealCategoryID(model.id)
                                }
                            }
                        }
                        .subscribeOn(RxSchedulers.background())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                        }, { throwable ->
                            Log.d("Error", "updateDealCategoryId:Error "+throwable.message)
                        })

            }
        }
    }

    /**
     * The result reaches the listener through CategoryListCallback, which also starts the
     * deal-category scan.
     */
    fun fetchCategoryList(brand: String?, country: String?, language: String?,
                          listener: ResultCallback<CategoryAndTagModel>) {
        adpDataManager?.repository?.apiClient?.getCategoryList(brand, country,
                language)?.enqueue(CategoryListCallback(listener, this))
    }

    /**
     * Category list and tags of the selected country (the form the menu screen calls): the same
     * request as fetchCategoryList, with the country taken from the country preferences. The
     * categories request takes no menu config id.
     */
    fun fetchCategoriesAndTags(brand: String?, language: String?, menuConfigId: String?,
                               listener: ResultCallback<CategoryAndTagModel>) {
        // The country is read from the preferences at call time, so a change of selected country
        // applies from the next call on.
        fetchCategoryList(brand, adpDataManager?.countryPrefManager?.getCountryName(), language, listener)
    }

    /**
     * Returns the client's Observable for the caller to subscribe to and handle; null when the
     * locator, repository or client is null.
     */
    fun fetchCategoryDetail(brand: String, language: String,
                            menuConfigId: String,
                            categoryId: Int): Observable<Result<CategoryModel?>?>?
        = adpDataManager?.repository?.apiClient?.getCategoryDetail(brand,
                language, menuConfigId, categoryId)


    /**
     * categoryId and type are passed to getProductDetail unchanged and in the same order.
     */
    fun fetchProductDetail(productId: Int, categoryId: Int,
                           brand: String, language: String, menuConfigId: String,
                           type: Int): Observable<Result<ProductDbDto?>?>?
            = adpDataManager?.repository?.apiClient?.getProductDetail(productId, categoryId, brand, language, menuConfigId, type)


    /** Same request as fetchProductDetail; parentId is the category the product is listed under. */
    fun getProduct(productId: Int, parentId: Int,
                   brand: String, language: String, menuConfigId: String,
                   type: Int): Observable<Result<ProductDbDto?>?>?
            = fetchProductDetail(productId, parentId, brand, language, menuConfigId, type)


    fun searchItems(priceConfig: String, brand: String, country: String, language: String,
                    channel: String, menuConfigId: String, version: String, query: String, page: Int,
                    pageSize: Int, listener: ResultCallback<SearchResponse>?) {
        // The arguments are reordered for the client: menuConfigId and language come before brand
        // and country, so positions here differ from the client's signature.
        adpDataManager?.repository?.apiClient?.getSearchItemList(priceConfig,
                menuConfigId, language, brand, country, channel,
                version, query, page, pageSize)?.enqueue(SearchCallback(listener))
    }

    /**
     * Only forwards; unlike CategoryListCallback, a search result triggers no preference update.
     */
    class SearchCallback(private val listener: ResultCallback<SearchResponse>?) : ApiCallback<SearchResponse>() {
        override fun onResult(result: Result<SearchResponse>?) {
            listener?.onResult(result)
        }

    }

    /**
     * service is passed before menuConfigId in the client call, the reverse of this method's
     * parameter order.
     */
    fun fetchUpsell(brand: String, country: String, language: String,
                    channel: String, menuConfigId: String, service: String, version: String): Observable<Result<SearchResponse?>?>? =
            adpDataManager?.repository?.apiClient?.getUpsell(brand,
                    country,
                    language,
                    channel,
                    service,
                    menuConfigId,
                    version)
}
