/*
 * Shows the explore screen: it inflates a layout holding a list and a title bar, attaches a linear
 * layout manager and an adapter to the list, and requests explore data over HTTP on the IO
 * scheduler. The response goes to an ExploreSubscriber built around the view model. The fragment
 * observes that view model's item LiveData. It also listens for the login-success event on the
 * event bus.
 */
package cn.ps.explore.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ps.audioscene.widge.CommonTitleBar
import cn.ps.common.base.BaseApplication
import cn.ps.common.base.BaseFragment
import cn.ps.explore.viewmodel.ExploreViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import config.ApiConfig
import app.adapter.ExploreAdapter
import app.adapter.ExploreClickAction
import explorebinding.ExploreBinding
import exploreobservers.FunctionObserver
import app.livedata.SwitchObserver
import exploresubscribers.ExploreSubscriber
import helpers.getSpString
import io.reactivex.schedulers.Schedulers
import app.notify.CallbackRouter
import app.handler.ApiHolder
import app.context.AppUiUtils

class ExploreFragment : BaseFragment<ExploreBinding>() {

    val adapter: ExploreAdapter by lazy { ExploreAdapter() }

    private val viewModel: ExploreViewModel by viewModels()

    override fun createBinding(): ExploreBinding {
        // Inflated with a null parent and attachToRoot false, so the view is not attached here;
        // the root is later cast to ConstraintLayout.
        val view = layoutInflater.inflate(2131558521, null, false)
        // Remembers which child view was looked up last, for the error message
        var id = 2131362390
        val list = AppUiUtils.findChildView(2131362390, view) as RecyclerView?
        if (list != null) {
            // id moves ahead before each lookup, so if the title bar is missing the exception
            // names the title bar's id, not the list's.
            id = 2131362514
            if ((AppUiUtils.findChildView(2131362514, view) as CommonTitleBar?) != null) {
                // The title bar is only checked for presence; the binding keeps just the root and
                // the list.
                return ExploreBinding(view as ConstraintLayout, list)
            }
        }
        // getResourceName turns the numeric id into a readable package:type/name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {

        val manager = LinearLayoutManager(hostActivity)

        // The observer is tied to this fragment's lifecycle. The same manager set on the list
        // below is passed to the click action here.
        viewModel.exploreItems.observe(this, FunctionObserver(ExploreClickAction(1, this, manager), 0))

        loadExploreData()

        binding.list.layoutManager = manager
        binding.list.adapter = adapter
        // Only child views registered here have their clicks routed to the listener set next.
        adapter.addChildClickViewIds(2131362146, 2131362555)
        adapter.setOnItemChildClickListener(CallbackRouter(this, 2))

        LiveEventBus.get("EVENT_LOGIN_SUCCESS", String::class.java)
            .observe(this, SwitchObserver(this, 0))
    }

    override fun initData() {

    }


    /**
     * Sets ApiConfig.baseUrl to a fixed value only when it is null or blank, so an existing value
     * is kept, and then starts the request.
     */
    fun loadExploreData(){

        val model = viewModel
        val baseUrl = ApiConfig.baseUrl
        if (baseUrl.isNullOrBlank()) {
            BaseApplication.initState
            val host = getSpString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
            host?.length
            ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
        }
        // subscribeOn(Schedulers.io()) starts the request off the main thread; the result goes to
        // ExploreSubscriber, which is given the view model.
        ApiHolder.instance.httpClient.getExploreData("https://app-host.example/asmr/rest/json/view/explore.json")
            .subscribeOn(Schedulers.io())
            .subscribe(ExploreSubscriber(model))
    }

}
