/*
 * Wires the reminder screens into one navigation host and chooses between a single-pane and a
 * split layout from the window width. NavGraph builds a fixed graph of five typed route
 * destinations once per controller and keeps the selected reminder id in saveable state. That id
 * and the width decision go to SyncReminderSplit, which reconciles them with the back stack each
 * time the mode or the top entry changes. Descendants receive the controller through
 * LocalNavigator and, only in wide mode, a split state through LocalReminderSplit.
 */
package com.mivono.dolphinsconnect.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.mivono.dolphinsconnect.ui.layout.rememberFoldChoice
import com.mivono.dolphinsconnect.ui.layout.wideWindowMinWidth

/**
 * 在 [BoxWithConstraints] 内按窗口宽度与折叠状态决定是否显示提醒分栏。
 *
 * NavHost 的进入/退出转场均使用 None。
 */
@Composable
fun NavGraph(
    controller: NavHostController = rememberNavController(),
) {
    // Cross-adaptive pane state — survives configuration changes via rememberSaveable.
    // 横竖屏分栏：[rememberSaveable] 随配置变化保留选中 id。
    val selectedReminderId = rememberSaveable { mutableStateOf<String?>(null) }
    // Build the graph once per controller instance; rebuild only when the controller instance changes.
    val navGraph =
        remember(controller) {
            // The list route is the start destination; the graph itself gets no route class and no
            // custom argument type map.
            NavGraphBuilder(
                controller.navigatorProvider,
                Route.ReminderList,
                null,
                emptyMap(),
            ).apply {
                // Each destination is keyed by its route type, so navigating with a Route value
                // resolves here.
                composable<Route.ReminderList>(content = ComposableSingletons.reminderHomeContent)

                composable<Route.ReminderDetail>(content = ComposableSingletons.reminderDetailContent)

                composable<Route.ReminderEditor>(content = ComposableSingletons.reminderEditorContent)

                composable<Route.NotificationDebug>(content = ComposableSingletons.notificationDebugContent)

                composable<Route.BirthdayPrompt>(content = ComposableSingletons.birthdayPromptContent)
            }.build()
        }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // maxWidth comes from BoxWithConstraints; for example, a width below wideWindowMinWidth
        // passes normallyWide = false, and the fold choice makes the final decision.
        val showReminderSplit =
            rememberFoldChoice().showsSidebar(
                normallyWide = maxWidth >= wideWindowMinWidth,
            )

        // This is called on every recomposition with fresh values, but its effect restarts only
        // when the mode or the top back stack entry changes.
        SyncReminderSplit(
            wide = showReminderSplit,
            controller = controller,
            selectedReminderId = selectedReminderId.value,
            onSelect = { id -> selectedReminderId.value = id },
        )

        // Narrow mode provides null here, so LocalReminderSplit reads null.
        val splitState =
            if (!showReminderSplit) {
                null
            } else {
                ReminderSplitState(
                    selectedId = selectedReminderId.value,
                    onSelect = { id -> selectedReminderId.value = id },
                    onClear = { selectedReminderId.value = null },
                )
            }

        CompositionLocalProvider(
            LocalNavigator provides controller,
            LocalReminderSplit provides splitState,
        ) {
            // The graph comes from remember, so width changes recompose the host without
            // rebuilding the destinations.
            NavHost(
                navController = controller,
                graph = navGraph,
                modifier = Modifier.fillMaxSize(),
                enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None },
                popEnterTransition = { EnterTransition.None },
                popExitTransition = { ExitTransition.None },
            )
        }
    }
}

/**
 * 单栏 ⇄ 双栏切换时同步分栏选中 id 与导航栈：
 *
 * - 双栏且当前为 [Route.ReminderDetail]：记下其 id 并弹出详情，交由分栏显示。
 * - 单栏且当前为 [Route.ReminderDetail]：同步选中 id。
 * - 从双栏回到单栏且有选中 id 时，在列表页补一次 [Route.ReminderDetail]（`pendingNarrowDetail`）。
 * - 编辑、生日提示、通知调试路由不处理。
 *
 * `wide` 为 true（含首次组合）时清除待补栈。
 */
@Composable
private fun SyncReminderSplit(
    wide: Boolean,
    controller: NavHostController,
    selectedReminderId: String?,
    onSelect: (String) -> Unit,
) {
    // `-1` 表示尚未写入，避免与「当前为单栏」误判造成首帧误入栈。
    val wasWide = rememberSaveable { mutableIntStateOf(-1) }
    // This is saveable, so a pending re-push set before the activity is recreated still applies
    // afterwards.
    val pendingNarrowDetail = rememberSaveable { mutableStateOf(false) }
    val backStackEntry = controller.currentBackStackEntryAsState()
    // The effect is keyed on the entry id, so a new entry of the same route also restarts it;
    // selectedReminderId is not a key and is read as it was at launch.
    LaunchedEffect(wide, backStackEntry.value?.id) {
        val entry = backStackEntry.value ?: return@LaunchedEffect
        val dest = entry.destination
        // This is only true after an earlier wide run, not on the first run (-1). For example,
        // going from wide to narrow with "a" selected sets the flag.
        if (wasWide.intValue == 1 && !wide && selectedReminderId != null) {
            // 双栏回到单栏：待在列表页补详情。
            pendingNarrowDetail.value = true
        }
        if (wide) {
            pendingNarrowDetail.value = false
        }
        // The mode is recorded before the overlay early return, so transitions that happen while
        // an overlay is shown are still tracked.
        wasWide.intValue = if (wide) 1 else 0

        // Keep any overlay/non-list destination (Editor, Debug, Prompt) on-screen.
        if (
            dest.hasRoute<Route.ReminderEditor>() ||
            dest.hasRoute<Route.BirthdayPrompt>() ||
            dest.hasRoute<Route.NotificationDebug>()
        ) {
            // The pending flag is kept, so when the list is back on top the detail is pushed then.
            return@LaunchedEffect
        }
        when {
            wide && dest.hasRoute<Route.ReminderDetail>() -> {
                onSelect(entry.toRoute<Route.ReminderDetail>().id)
                // After the pop the list is on top; the effect restarts with the new entry id and
                // matches no branch in wide mode.
                controller.popBackStack()
            }
            !wide && dest.hasRoute<Route.ReminderDetail>() -> {
                // Keeping the selection current lets a later widen show the same reminder in the
                // split.
                onSelect(entry.toRoute<Route.ReminderDetail>().id)
                pendingNarrowDetail.value = false
            }
            !wide && pendingNarrowDetail.value && selectedReminderId != null &&
                dest.hasRoute<Route.ReminderList>() -> {
                val id = selectedReminderId
                pendingNarrowDetail.value = false
                // launchSingleTop avoids stacking a duplicate detail; the new entry restarts the
                // effect, which takes the narrow-detail branch.
                controller.navigate(Route.ReminderDetail(id)) {
                    launchSingleTop = true
                }
            }
        }
    }
}
